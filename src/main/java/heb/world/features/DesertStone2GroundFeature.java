/*
 * Places a small template named desert-1x-1_rocksmall during world generation, sunk into the
 * ground rather than set on top. The placement method accepts only the dimension key
 * Level.f_46428_, loads and caches the template, passes a 30% roll and makes one to sixteen
 * attempts. Each attempt picks a column in the 16x16 area from the context origin, requires the
 * block under the heightmap height to be in base_blocks, and places the template at that block's
 * own position with a random mirror and rotation.
 */
package heb.world.features;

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

public class DesertStone2GroundFeature extends Feature<NoneFeatureConfiguration> {
	public static final DesertStone2GroundFeature FEATURE = (DesertStone2GroundFeature) new DesertStone2GroundFeature().setRegistryName("heb:desert_stone_2_ground");
	/**
	 * Must stay below FEATURE, as static fields initialise in textual order.
	 */
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);
	/**
	 * Single-argument ResourceLocation uses the default minecraft namespace.
	 */
	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("desert_hills"), new ResourceLocation("desert_lakes"), new ResourceLocation("desert"));
	
	private final java.util.List<Block> base_blocks = java.util.List.of(
		Blocks.f_49992_
	);
	/**
	 * Cached after the first successful lookup; shared by every call on the FEATURE singleton.
	 */
	private StructureTemplate template = null;

	public DesertStone2GroundFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}
	
	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;
		if (template == null)
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "desert-1x-1_rocksmall"));
		if (template == null)
			return false;
		
		// spawn chance per chunk, out of 1,000,000
		if (context.m_159776_().nextInt(1000000) + 1 <= 300000) {
			// Roll of 1 to 1,000,000 was at most 300000 of 1000000, a 30% chance.
			boolean anyPlaced = false;
			// One to sixteen attempts; a failed base check ends that attempt with no retry.
			int count = context.m_159776_().nextInt(16) + 1;
			for(int i = 0; i < count; i++) {
				int posX = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int posZ = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int posY = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, posX, posZ);
				// posY now points at the top block of the column instead of the height above it.
				--posY;
				
				if (!this.base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(posX, posY, posZ)).m_60734_())) {
					continue;
				}
				
				// No vertical offset, unlike the surface variants: the origin is the checked
				// block, so the template starts at ground level, e.g. Y 63 for a checked block at
				// Y 63.
				BlockPos spawnTo = new BlockPos(posX + 0, posY + 0, posZ + 0);
				if (template.m_74536_(
					context.m_159774_(), spawnTo, spawnTo,
					
					new StructurePlaceSettings()
						.m_74377_(Mirror.values()[context.m_159776_().nextInt(3)])
						.m_74379_(Rotation.values()[context.m_159776_().nextInt(4)])
						.m_74390_(context.m_159776_())
						.m_74383_(BlockIgnoreProcessor.f_74048_)
						.m_74392_(false),
						
					context.m_159776_(), 2
				)) {
					anyPlaced = true;
				}
			}
			// True if any attempt placed the template.
			return anyPlaced;
		}
		
		return false;
	}
}
