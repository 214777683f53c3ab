/*
 * Places the structure template "heb:swamp15x19_mangrovetree1" on random columns near the context
 * origin, on about half of all calls and at most three times per call. Calls in a level whose
 * dimension key is not Level.f_46428_, or made while the template lookup returns null, return
 * false. Each attempt reads the block under the OCEAN_FLOOR_WG height and checks it against the
 * three entries of base_blocks. On a match, it anchors the template 15 blocks back in x and z,
 * level with that block.
 */
package heb.world.features;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class SurfaceMangroveTree1Feature extends Feature<NoneFeatureConfiguration> {
	public SurfaceMangroveTree1Feature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	/**
	 * Created during class initialization; it must precede CONFIGURED_FEATURE, which calls a
	 * method on it in the next initializer.
	 */
	public static final SurfaceMangroveTree1Feature FEATURE = (SurfaceMangroveTree1Feature)new SurfaceMangroveTree1Feature().setRegistryName("heb:surface_mangrove_tree_1");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("swamp"), new ResourceLocation("swamp_hills"));
	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50493_, Blocks.f_49990_);

	/**
	 * Lives as long as this instance. It is only set when a lookup returns non-null, so a miss is
	 * retried on the next call.
	 */
	private StructureTemplate template = null;
	
	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_) {
			dimensionCriteria = true;
		}
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "swamp15x19_mangrovetree1"));
		if (template == null)
			return false;
		// Values 1..500000 pass out of 1..1000000, which is a 50 percent chance per call.
		if (context.m_159776_().nextInt(1000000) + 1 <= 500000) {
			boolean anyPlaced = false;
			// nextInt(3) + 1 gives only 1 to 3 attempts.
			int count = context.m_159776_().nextInt(3) + 1;
			for (int a = 0; a < count; a++) {
				int i = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int k = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int j = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, i, k);
				j = j - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(i, j, k)).m_60734_())) {
					// The anchor moves 15 back in both x and z at the tested block's own height.
					// For example, a column at (40, 60, 70) anchors the template at (25, 60, 55).
					BlockPos spawnTo = new BlockPos(i - 15, j + 0, k - 15);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo, new StructurePlaceSettings().m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false), context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// False when every attempt missed base_blocks or every placement call returned false.
			return anyPlaced;
		} else {
			return false;
		}
	}
	
}
