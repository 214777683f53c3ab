/*
 * Places copies of the structure template heb:swamp15x19_mangrovetree2 at random columns inside
 * one 16x16 area. The placement method runs only when the level key is Level.f_46428_ and the
 * template has loaded, and then only on a 50 percent roll. It tries one to three columns. A column
 * is used only if the block just under its OCEAN_FLOOR_WG height is in base_blocks, and the
 * template is then placed with no mirror and no rotation.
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

public class SurfaceMangroveTree2Feature extends Feature<NoneFeatureConfiguration>
{
	public static final SurfaceMangroveTree2Feature FEATURE = (SurfaceMangroveTree2Feature) new SurfaceMangroveTree2Feature().setRegistryName("heb:surface_mangrove_tree_2");
	/**
	 * Static fields initialise in textual order, so this must stay below FEATURE, which would
	 * still be null above it.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("swamp"), new ResourceLocation("swamp_hills"));

	private final List<Block> base_blocks = List.of(Blocks.f_50440_, Blocks.f_50493_, Blocks.f_49990_);
	/**
	 * Shared by every call on FEATURE; if the lookup fails the field stays null, so the next call
	 * tries the lookup again.
	 */
	private StructureTemplate template = null;

	public SurfaceMangroveTree2Feature()
	{
		super(NoneFeatureConfiguration.f_67815_);
	}

	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context)
	{
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();

		if(dimensionType == Level.f_46428_)
			dimensionCriteria = true;

		if(!dimensionCriteria)
			return false;

		if(this.template == null)
			this.template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "swamp15x19_mangrovetree2"));

		if(this.template == null)
			return false;

		// Values run from 1 to 1000000 and only those up to 500000 pass, a 50 percent chance.
		if((context.m_159776_().nextInt(1000000) + 1) > 500000)
			return false;

		boolean anyPlaced = false;
		// nextInt(3) gives 0 to 2, so one to three attempts.
		int count = context.m_159776_().nextInt(3) + 1;

		for(int i = 0; i < count; i++)
		{
			int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
			int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);

			int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);

			// Steps down one so the check below reads the block beneath the heightmap position.
			y--;

			if(!this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_()))
				continue;

			// The corner sits 15 back on x and z at the base block's own height: x=100, z=200
			// gives (85, y, 185).
			BlockPos spawnTo = new BlockPos(x - 15, y + 0, z - 15);

			if(!this.template.m_74536_(context.m_159774_(), spawnTo, spawnTo, (new StructurePlaceSettings())
				.m_74377_(Mirror.NONE)
				.m_74379_(Rotation.NONE)
				.m_74390_(context.m_159776_())
				.m_74383_(BlockIgnoreProcessor.f_74048_)
				.m_74392_(false), context.m_159776_(), 2))
				continue;

			anyPlaced = true;
		}

		return anyPlaced;
	}
}
